/*
 * Wraps the activity as a (Boolean) -> Unit value, so code expecting that function type can call
 * superOnBackPressed.
 */
package com.vallevan.mdq.ui.view.activity

/*
* Runs the activity's default (super) back handling, whatever the Boolean argument is
*/
internal class BlackBoxVideoPlayActivityBackPressedHandler(
    private val activity: BlackBoxVideoPlayActivity
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        activity.superOnBackPressed()
    }
}
