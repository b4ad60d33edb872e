/*
 * Supplies fixed sample albums for a banner and formats a millisecond duration as minutes:seconds,
 * keeping no state of its own.
 */
package com.talviren.ttzc.util

import com.talviren.ttzc.entity.bean.ShouYeData

object DataUtil {
    /**
     * Each read builds a new list of three album beans with fixed ids, names, descriptions, cover
     * images, file counts and byte sizes, so changing the returned list does not affect later
     * reads.
     */
    val bannerBeans: List<ShouYeData.DataBean.AlbumListBean>
        get() {
            val datas = ArrayList<ShouYeData.DataBean.AlbumListBean>()
            //banner
            val bean = ShouYeData.DataBean.AlbumListBean()
            bean.description = "风靡全球149个国家和地区的小公主苏菲亚来了！\n与以往的公主不同——她有着梦想家般飞扬的个性与热情洋溢的快乐；她多才多艺，鬼灵精怪，对任何事情都有自己的一套想法；她乐观向上，面对困难，从不放弃；她诚实勇敢，从不为自己找借口；她善良朴实，充满亲和力！"
            bean.albumSongFilesNum = 20
            bean.albumId = 523
            bean.albumSongFilesSize = 223793608
            bean.albumName = "小公主苏菲亚梦想与成长故事系列"
            bean.albumImg = "https://img.7mtt.cn/pic/album/20171116/c60b2bab-39be-429c-84e1-6a2d86f2faa8.jpg"
            datas.add(bean)
            val bean2 = ShouYeData.DataBean.AlbumListBean()
            bean2.description = "“玛蒂娜系列故事”围绕一个名叫玛蒂娜的小淑女的形象，描画了她的生活、学习、游戏、娱乐、交友、体育、旅游等一系列女孩成长过程中的点点滴滴，以简单明朗的儿童语言创造了一个令人向往的真善美的儿童世界。"
            bean2.albumSongFilesNum = 22
            bean2.albumId = 261
            bean2.albumName = "玛蒂娜系列故事"
            bean2.albumImg = "https://img.7mtt.cn/pic/album/20161008/9718c483-ade2-4452-8986-2cbcb6285760.jpg"
            bean2.albumSongFilesSize = 296644499
            datas.add(bean2)
            val bean3 = ShouYeData.DataBean.AlbumListBean()
            bean3.description = "一群来自法国的特立独行的小鸡，勇敢尝试别人不敢想、不敢做的事情，去看大海、摘星星、找太阳……没有什么是它们不敢做的！\n虽然一路坎坷、历经艰难，但它们总能用智慧逢凶化吉、化险为夷，最终，它们全都收获了非比寻常的成长与感动！"
            bean3.albumSongFilesNum = 10
            bean3.albumId = 3220
            bean3.albumName = "不一样的卡梅拉（第2季）"
            bean3.albumImg = "https://img.7mtt.cn/pic/album/20180604/6b255734-87a4-4255-ab54-502cb508fb70.jpg"
            bean3.albumSongFilesSize = 368004280
            datas.add(bean3)
            return datas
        }

    /**
     * Splits dur milliseconds by integer division, so leftover milliseconds are dropped and each
     * part is padded to two digits; 125000 gives 2 minutes and 5 seconds, so "02:05". Minutes are
     * not wrapped into hours: 3600000 gives "60:00", and 100 minutes or more give three digits.
     */
    fun getFenMiaoStr(dur: Long): String {
        var str: String
        var min: String
        var mins = dur / 1000 / 60
        min = if (mins < 10) "0$mins" else "$mins"
        val seconds = dur / 1000 % 60
        min += ":"
        // Seconds below 10 get a leading zero, so 7 becomes "07".
        str = if (seconds < 10) "$min" + "0" + seconds else "$min" + seconds
        return str
    }
}
