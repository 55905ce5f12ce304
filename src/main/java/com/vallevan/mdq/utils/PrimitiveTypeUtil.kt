/*
 * Lets code branch on a nullable Boolean with infix calls. Each call returns its receiver, so
 * calls chain: flag ifTrue {...} ifFalse {...} ifNull {...}.
 */
package com.vallevan.mdq.utils

public infix fun Boolean?.ifTrue(block: () -> Unit): Boolean? {
    if (this == true) {
        block()
    }
    return this
}

public infix fun Boolean?.ifFalse(block: () -> Unit): Boolean? {
    if (this == false) {
        block()
    }
    return this
}

infix fun Boolean?.ifNull(block: () -> Unit): Boolean? {
    if (this == null) {
        block()
    }
    return this
}
