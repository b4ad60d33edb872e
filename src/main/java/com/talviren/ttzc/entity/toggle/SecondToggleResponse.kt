/*
 * Empty class; it declares no members and holds no data.
 */
package com.talviren.ttzc.entity.toggle

class SecondToggleResponse
