package com.talviren.ttzc.entity.bean

import java.io.Serializable

class ShouYeData {
    // A val so that a null check smart-casts; Gson sets the field reflectively.
    val data: DataBean? = null

    class DataBean {
        var albumList: List<AlbumListBean> = ArrayList()
        var totalCount = 0

        class AlbumListBean : Serializable {
            var albumId = 0
            var albumName = ""
            var albumImg = ""
            var albumSongFilesNum = 0
            var albumSongFilesSize = 0L
            var description = ""
        }
    }
}
