package com.talviren.ssczlib.entity

class BettingRecordResp {
    class BetLogBean {
        class HeaderBean {
            var period = ""
            var item = ""
            var money = ""
            var rate = ""
            var hit = ""
            var hit_money = ""
            // A date and a time separated by a space.
            var rt = ""
        }
    }
}
