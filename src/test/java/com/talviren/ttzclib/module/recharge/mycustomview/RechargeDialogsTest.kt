/*
 * Shows the recharge dialogs on a plain FragmentActivity with ComLibSpUtils.baseServerUrl pointed
 * at a local server, fills their fields, and checks the toasts, the form bodies posted under
 * /recharge/ and the callbacks. Every callback appends its message to got. sent takes the next
 * recorded request and renders it as its path plus its URL-decoded body. reply is the JSON that
 * every /recharge/ request gets, and delay holds back its headers, which lets a reply arrive after
 * the activity is recreated.
 */
package com.talviren.ttzclib.module.recharge.mycustomview

import android.os.Bundle
import android.os.Looper
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.talviren.commonlib.utils.ComLibSpUtils
import com.talviren.json
import com.talviren.startServer
import com.talviren.ttzclib.R
import com.talviren.ttzclib.entity.rechargebeans.DrawMoneyOfBankList.BankTypeBean
import com.talviren.waitFor
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast
import java.net.URLDecoder
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RechargeDialogsTest {
    private lateinit var server: MockWebServer
    private var reply = """{"code":200,"msg":"ok","data":null}"""
    private val got = mutableListOf<String>()
    private var delay = 0L
    /**
     * JUnit makes a new test instance per test, so each test gets its own host activity.
     */
    private val ctl = Robolectric.buildActivity(FragmentActivity::class.java).setup()
    private val act get() = ctl.get()

    @Before
    fun start() {
        server = startServer { if (it.requestLine.contains(" /recharge/")) json(reply).setHeadersDelay(delay, TimeUnit.MILLISECONDS) else MockResponse().setResponseCode(404) }
        ComLibSpUtils.baseServerUrl = server.url("/").toString()
    }

    @After
    fun stop() = server.shutdown()

    private fun <D : DialogFragment> show(d: D, vararg args: Pair<String, Any>): D {
        // Strings go in as strings, and anything else must be an ArrayList, stored as
        // Serializable; any other value would fail the cast.
        d.arguments = Bundle().apply { args.forEach { (k, v) -> if (v is String) putString(k, v) else putSerializable(k, v as ArrayList<*>) } }
        d.show(act.supportFragmentManager, "")
        idle()
        return d
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun DialogFragment.tv(id: Int) = view!!.findViewById<TextView>(id)
    private fun DialogFragment.tap(id: Int) = view!!.findViewById<View>(id).performClick().also { idle() }
    /**
     * takeRequest waits for the next request the server has not yet handed out, so successive
     * calls read requests in the order they came.
     */
    private fun sent() = server.takeRequest().let { it.requestLine.split(" ")[1] + " " + URLDecoder.decode(it.body.readUtf8(), "UTF-8") }

    private fun drawMoney(name: String?): DrawMoneyMessageDialog {
        // One bank type, id 7; the name argument is left out when null, so the dialog gets no
        // holder name.
        val args = mutableListOf<Pair<String, Any>>("bankTypeBeans" to arrayListOf(BankTypeBean("7", "工商银行", false)))
        if (name != null) args += "username" to name
        return show(DrawMoneyMessageDialog.getInstance { got += it }, *args.toTypedArray())
    }

    @Test
    fun drawMoneySubmitsTheCard() {
        val d = drawMoney("张三")
        val name = d.tv(R.id.draw_money_tv_name_people)
        assertEquals("张三", name.text.toString())
        // A name passed in is shown and cannot take focus.
        assertFalse(name.isFocusable)
        assertEquals("工商银行", d.tv(R.id.draw_money_tv_choise_bank).text.toString())
        d.tv(R.id.draw_money_card_number).text = "6222020200112233"
        d.tap(R.id.draw_money_btn_sure)
        waitFor { !d.isAdded }
        assertEquals(listOf("ok"), got)
        // The reply's msg goes to the callback and the dialog closes; the body lists name, bank
        // name, bank id, card number and an empty branch.
        assertEquals("/recharge/bankcard name=张三&bankName=工商银行&bankId=7&cardNumber=6222020200112233&zhihang=", sent())
    }

    @Test
    fun drawMoneyChecksCardAndName() {
        val d = drawMoney(null)
        val card = d.tv(R.id.draw_money_card_number)
        // 12 and 22 digits fail the card check, while 13 passes it and then fails on the missing
        // holder name; none of them posts.
        for ((c, toast) in listOf("1".repeat(12) to "输入的银行卡号不正确", "1".repeat(22) to "输入的银行卡号不正确", "1".repeat(13) to "请输入持卡人姓名")) {
            card.text = c
            d.tap(R.id.draw_money_btn_sure)
            assertEquals(toast, getTextOfLatestToast())
        }
        assertEquals(0, server.requestCount)
    }

    @Test
    fun drawMoneyOtherBankAndRefusedReply() {
        reply = """{"code":500,"msg":"no","data":null}"""
        val d = drawMoney("李四")
        d.tap(R.id.draw_money_tv_choise_bank)
        val picker = act.supportFragmentManager.fragments.filterIsInstance<DrawMoneyDrawWayDialog>().single()
        val list = picker.view as ListView
        // Row 1 of the picker, after the single bank, switches to a typed-in bank: its fields
        // appear, and it posts bankId -1.
        list.performItemClick(list.getChildAt(1), 1, 1)
        idle()
        assertEquals(View.VISIBLE, d.view!!.findViewById<View>(R.id.rl_other_bank).visibility)
        d.tv(R.id.kaihu_bank_name).text = "花旗银行"
        d.tv(R.id.draw_money_card_number).text = "1".repeat(21)
        d.tv(R.id.et_zhihang).text = "东城支行"
        d.tap(R.id.draw_money_btn_sure)
        waitFor { got.isNotEmpty() }
        assertEquals(listOf("no"), got)
        // A code other than 200 still hands msg to the callback but keeps the dialog open.
        assertTrue(d.isAdded)
        assertEquals("/recharge/bankcard name=李四&bankName=花旗银行&bankId=-1&cardNumber=${"1".repeat(21)}&zhihang=东城支行", sent())
    }

    @Test
    fun dialogsOfARecreatedActivityCloseAndALateReplyIsHandedOn() {
        // Delaying the reply by 500 ms makes it land after recreate; the test expects it still to
        // reach the callback, and expects neither dialog to survive into the new activity.
        delay = 500
        val d = drawMoney("张三")
        d.tv(R.id.draw_money_card_number).text = "6222020200112233"
        d.tap(R.id.draw_money_btn_sure)
        show(InputDrawMoneyPwdDialog.getInstance { got += it }, "balance" to "88.50")
        ctl.recreate()
        waitFor { got.isNotEmpty() }
        idle()
        assertEquals(listOf("ok"), got)
        assertEquals(listOf<Any>(), act.supportFragmentManager.fragments)
        assertFalse("the loading dialog closes", ShadowDialog.getShownDialogs().any { it.isShowing })
    }

    private fun phone() = show(HintBindingPhoneDialog.getInstance(object : HintBindingPhoneDialog.BindingPhoneSuccessCallBack {
        override fun successCallBack(msg: String) { got += msg }
        override fun cancleCallBack() { got += "cancel" }
    }))

    @Test
    fun bindingPhoneChecksThenPostsAndCallsBackInOrder() {
        val d = phone()
        d.tap(R.id.btn_binding_phone_sure)
        assertEquals("请输入您的手机号码", getTextOfLatestToast())
        assertEquals(0, server.requestCount)
        d.tv(R.id.et_binding_phone_number).text = "13800138000"
        d.tap(R.id.btn_binding_phone_sure)
        waitFor { !d.isAdded }
        // A successful bind calls the success callback and then the cancel one.
        assertEquals(listOf("ok", "cancel"), got)
        assertEquals("/recharge/phone phone=13800138000", sent())
    }

    @Test
    fun bindingPhoneCancelOnlyCancels() {
        val d = phone()
        d.tap(R.id.btn_binding_phone_cancle)
        assertFalse(d.isAdded)
        assertEquals(listOf("cancel"), got)
    }

    @Test
    fun drawPasswordNeedsSixCharacters() {
        val d = show(InputDrawMoneyPwdDialog.getInstance { got += it }, "balance" to "88.50")
        assertEquals("88.50", d.tv(R.id.tv_money_number).text.toString())
        // Five or seven characters and six spaces are refused with a toast while the dialog stays
        // open; 123456 is passed to the callback and closes it.
        for (p in listOf("12345", "1234567", "      ", "123456")) {
            assertTrue(d.isAdded)
            d.tv(R.id.piv_password).text = p
            d.tap(R.id.btn_input_pwd_sure)
        }
        assertEquals("密码格式有误", getTextOfLatestToast())
        assertEquals(listOf("123456"), got)
        assertFalse(d.isAdded)
    }
}
