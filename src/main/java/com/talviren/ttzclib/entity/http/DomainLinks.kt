package com.talviren.ttzclib.entity.http

/** line and def each hold the JSON text of a list of Link. */
class DomainLinks(val line: String, val def: String)
