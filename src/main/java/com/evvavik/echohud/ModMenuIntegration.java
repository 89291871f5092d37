/*
 * Supplies ModMenuApi with a config screen factory, which builds the settings screen through
 * ConfigScreen.create.
 */
package com.evvavik.echohud;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;
import com.evvavik.echohud.config.ConfigScreen;

public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return ConfigScreen::create;
    }
}
