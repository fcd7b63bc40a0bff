// Stand-in for FML's Loader (the host is not available here), not the real class: loads one mod once per JVM and
// sends it the FML lifecycle events, as FML does on a dedicated server.
package net.minecraftforge.fml.common;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.util.text.translation.I18n;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

import org.apache.logging.log4j.LogManager;

public class Loader {
    private static Object mod;
    private static final List<Method> handlers = new ArrayList<>();

    public static synchronized void load(Class<?> modClass, File serverFolder) throws Exception {
        // A second call returns at once, even for another mod class, unlike FML, which loads every
        // mod found.
        if (mod != null) {
            return;
        }
        System.setProperty("org.apache.logging.log4j.level", System.getProperty("org.apache.logging.log4j.level", "WARN"));
        Blocks.field_150350_a.func_176223_P(); // vanilla blocks and items first, as Minecraft's bootstrap does
        Items.field_151033_d.getRegistryName();
        Mod info = modClass.getAnnotation(Mod.class);
        mod = modClass.getConstructor().newInstance();
        for (Field field : modClass.getFields()) {
            if (field.isAnnotationPresent(Mod.Instance.class)) {
                field.set(null, mod);
            }
            SidedProxy proxy = field.getAnnotation(SidedProxy.class);
            if (proxy != null) { // this is a dedicated server
                field.set(null, Class.forName(proxy.serverSide()).getConstructor().newInstance());
            }
        }
        for (Method method : modClass.getMethods()) {
            if (method.isAnnotationPresent(Mod.EventHandler.class)) {
                handlers.add(method);
            }
        }
        I18n.load(info.modid());
        fire(new FMLPreInitializationEvent(LogManager.getLogger(info.modid()),
                new File(serverFolder, "config/" + info.modid() + ".cfg")));
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(Block.class,
                block -> Block.field_149771_c.register(block.getRegistryName(), block)));
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(Item.class,
                item -> Item.field_150901_e.register(item.getRegistryName(), item)));
        fire(new FMLInitializationEvent());
        fire(new FMLPostInitializationEvent());
    }

    /** Calls the mod's @Mod.EventHandler method for this FML event. */
    public static void fire(Object event) throws Exception {
        for (Method method : handlers) {
            if (method.getParameterTypes()[0] == event.getClass()) {
                method.invoke(mod, event);
            }
        }
    }
}
