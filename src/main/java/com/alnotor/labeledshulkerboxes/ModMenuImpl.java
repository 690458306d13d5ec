/*
 * Mod Menu entry point that supplies a factory for this mod's config screen; the factory ignores
 * the parent Mod Menu passes in and uses the client's current field_1755 instead.
 */
package com.alnotor.labeledshulkerboxes;

import com.alnotor.labeledshulkerboxes.config.ConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class ModMenuImpl implements ModMenuApi
{
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory()
    {
        return parent -> new ConfigScreen(class_310.method_1551().field_1755);
    }
}
