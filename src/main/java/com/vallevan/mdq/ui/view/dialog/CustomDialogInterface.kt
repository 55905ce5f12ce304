/*
 * Callbacks a dialog invokes when its OK or cancel button is clicked.
 */
package com.vallevan.mdq.ui.view.dialog

interface CustomDialogInterface {
    fun onClickOkBtn()
    fun onClickCancelBtn()
}
