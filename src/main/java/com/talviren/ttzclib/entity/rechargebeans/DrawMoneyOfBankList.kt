/*
 * Holds BankTypeBean, a Serializable bank option whose selected flag can change.
 */
package com.talviren.ttzclib.entity.rechargebeans

import java.io.Serializable

class DrawMoneyOfBankList {
    class BankTypeBean(val id: String, val name: String, var selected: Boolean) : Serializable
}
