/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.vallevan.mdq.data

class BlackBoxVideoExternalSyntheticBackport0 {
}
