package com.michaelflisar.swissarmy.view.baseapp.ads;

import bd.a_2;

import cd.o_2;

import oc.x_2;

import u9.Logging;

/**
 * Callback passed to AdController.show; invoking it through e() only logs the shown message.
 */
final class ShowAdAction extends o_2 implements a_2 {
    public static final ShowAdAction instance = new ShowAdAction();
    ShowAdAction() {
        super(0);
    }

    public final void showAd() {
        Logging.logger.log(ShownMessage.instance);
    }

    @Override
    public Object e() {
        showAd();
        return x_2.a;
    }
}
