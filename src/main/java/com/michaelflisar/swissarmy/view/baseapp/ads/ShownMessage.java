package com.michaelflisar.swissarmy.view.baseapp.ads;

import bd.a_2;

import cd.o_2;

final class ShownMessage extends o_2 implements a_2 {
    public static final ShownMessage instance = new ShownMessage();
    ShownMessage() {
        super(0);
    }
    /**
     * Fixed text that ShowAdAction logs when it is invoked.
     */
    @Override
    public final String e() {
        return "Ad shown!";
    }
}
