package com.vallevan.mdq.ui.view.activity

/**
 * 뒤로가기 확인 후 액티비티의 기본 뒤로가기 동작을 수행하는 콜백.
 */
internal class BlackBoxVideoPlaySecondActivityBackPressedHandler(
    private val activity: BlackBoxVideoPlaySecondActivity
) : (Boolean) -> Unit {
    /**
     * The Boolean argument is ignored; every invocation runs the activity's own back handling.
     */
    override fun invoke(p1: Boolean) { activity.handleBackPressed() }
}
