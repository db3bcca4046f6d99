/*
 * Zero-argument function object supplying the fixed text logged when an ad is shown, with one
 * shared instance reused.
 */
package com.michaelflisar.swissarmy.view.baseapp.ads;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ShownMessage extends Lambda<String> implements Function0<String> {
    public static final ShownMessage instance = new ShownMessage();
    ShownMessage() {
        super(0);
    }
    @Override
    public final String invoke() {
        return "Ad shown!";
    }
}
