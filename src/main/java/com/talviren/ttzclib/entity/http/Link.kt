package com.talviren.ttzclib.entity.http

/** ping is in milliseconds, negative when the ping failed. Defaults give Gson a no-arg constructor. */
data class Link(var name: String = "", var url: String = "", var ping: Int = 0, var isNeedPing: Boolean = true)
