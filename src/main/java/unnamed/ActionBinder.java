/*
 * Holds a view, a selector name, a selector argument and an action string, and on each apply
 * writes them into the km2 adapter in three steps: a cl2 holding the view, then a cm2 holding the
 * selector name and argument, then the action string.
 */
package unnamed;

public final class ActionBinder implements qk2 {
    public final bl2 actionView;
    public final String selectorName;
    public final kp2 selectorArgument;
    public final String actionArg;

    public ActionBinder(bl2 actionView, String selectorName, kp2 selectorArgument, String actionArg) {
        this.actionView = actionView;
        this.selectorName = selectorName;
        this.selectorArgument = selectorArgument;
        this.actionArg = actionArg;
    }

    @Override
    public final void apply(km2 adapter) {
        bl2 view = this.actionView;
        String selectorName = this.selectorName;
        kp2 selectorArgument = this.selectorArgument;
        String actionArg = this.actionArg;
        // The casts assume adapter.p().j() yields a cl2 and adapter.q().j() a cm2; any other type
        // throws ClassCastException before the adapter is changed.
        cl2 clickAction = (cl2) adapter.p().j();
        clickAction.p(view);
        adapter.u(clickAction);

        cm2 selector = (cm2) adapter.q().j();
        selector.p(selectorName);
        selector.q(selectorArgument);
        adapter.w(selector);
        adapter.x(actionArg);
    }
}
