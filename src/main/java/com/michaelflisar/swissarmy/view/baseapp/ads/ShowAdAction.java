/*
 * One shared instance serves every show call: invoke delegates to showAd and returns
 * Unit.INSTANCE, as a Kotlin Function0 returning Unit requires.
 */
package com.michaelflisar.swissarmy.view.baseapp.ads;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import u9.Logging;

/**
 * Callback passed to AdController.show; invoking it only logs the shown message.
 */
final class ShowAdAction extends Lambda<Unit> implements Function0<Unit> {
    public static final ShowAdAction instance = new ShowAdAction();
    ShowAdAction() {
        // Arity 0 matches Function0.
        super(0);
    }

    public final void showAd() {
        Logging.logger.log(ShownMessage.instance);
    }

    @Override
    public Unit invoke() {
        showAd();
        return Unit.INSTANCE;
    }
}
