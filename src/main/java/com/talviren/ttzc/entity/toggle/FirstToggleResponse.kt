/*
 * Declares an empty type with no fields or methods.
 */
package com.talviren.ttzc.entity.toggle

class FirstToggleResponse
