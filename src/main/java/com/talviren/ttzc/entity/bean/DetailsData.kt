/*
 * Gson model of a song-list reply; defaults keep fields non-null when the JSON leaves them out.
 */
package com.talviren.ttzc.entity.bean

class DetailsData {
    var data: List<DataBean> = ArrayList()

    class DataBean {
        var songId = 0
        var songName = ""
        var songTime = 0L
        var songFileSize = 0L
        var songFileName = ""
        var largeImg = ""
    }
}
