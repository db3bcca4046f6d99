/*
 * Hooks the shared Settings instance into androidx.startup: create initialises it with the given
 * Context and returns that same object, and no other initialisers must run first.
 */
package com.michaelflisar.kotpreferences.core.initialisation;

import android.content.Context;

import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

import v8.Settings;

public final class SettingInitialiser implements Initializer<Settings> {

    @Override
    public List dependencies() {
        return Collections.emptyList();
    }

    @Override
    public Settings create(Context context) {
        Settings settings = Settings.instance;
        settings.init(context);
        return settings;
    }
}
