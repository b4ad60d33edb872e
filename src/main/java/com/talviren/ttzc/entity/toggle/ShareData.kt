/*
 * Declares a type with nothing in it: no state, no behavior.
 */
package com.talviren.ttzc.entity.toggle

class ShareData
