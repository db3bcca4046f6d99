package com.michaelflisar.kotpreferences.core.initialisation;

import android.content.Context;

import i2.a_2;

import java.util.List;

import pc.p_2;

import v8.Settings;

public final class SettingInitialiser implements a_2 {

    @Override
    public List a() {
        return p_2.h();
    }

    @Override
    public Settings create(Context context) {
        // Hands back the shared Settings instance, initialised with the given context before
        // returning it.
        Settings settings = Settings.instance;
        settings.init(context);
        return settings;
    }
}
