package app.ui2;

import app.defaults.DefaultValueProvider;
import java.util.LinkedHashMap;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * Icon shapes keyed by name, built once when the class is initialized.
 */
public abstract class IconShapes {
   public static final LinkedHashMap definitions;
   public static final Lazy defaultIcon;

   static {
      RoundedRect devicesFrame = new RoundedRect(3.0F, 4.0F, 18.0F, 12.0F, 2.0F);
      PathShape devicesStand = new PathShape("M8 20h8M12 16v4");
      // LinkedHashMap keeps insertion order, so iteration runs devices, settings, desktop, laptop,
      // mac, phone, group. A name outside these keys gets null from the map.
      definitions = MapsKt.linkedMapOf(new Pair[]{new Pair("devices", CollectionsKt.listOf(new Shape[]{devicesFrame, devicesStand})), new Pair("settings", CollectionsKt.listOf(new Shape[]{new PathShape("M4 7h9M17 7h3M4 17h3M11 17h9"), new Circle(15.0F, 7.0F, 2.0F), new Circle(9.0F, 17.0F, 2.0F)})), new Pair("desktop", CollectionsKt.listOf(new Shape[]{new RoundedRect(2.0F, 5.0F, 13.0F, 10.0F, 1.5F), new PathShape("M5.5 19h6M8.5 15v4"), new RoundedRect(18.0F, 4.0F, 4.0F, 16.0F, 1.0F), new PathShape("M20 8v.01")})), new Pair("laptop", CollectionsKt.listOf(new Shape[]{new RoundedRect(4.0F, 5.0F, 16.0F, 11.0F, 1.5F), new PathShape("M2 19.5h20")})), new Pair("mac", CollectionsKt.listOf(new Shape[]{new RoundedRect(3.0F, 3.0F, 18.0F, 14.0F, 2.0F), new PathShape("M3 13h18M12 17v4M8.5 21h7")})), new Pair("phone", CollectionsKt.listOf(new Shape[]{new RoundedRect(7.0F, 2.0F, 10.0F, 20.0F, 2.0F), new PathShape("M11 18h2")})), new Pair("group", CollectionsKt.listOf(new Shape[]{new Circle(9.0F, 8.0F, 3.5F), new PathShape("M2.5 20a6.5 6.5 0 0 1 13 0M15.5 4.8a3.5 3.5 0 0 1 0 6.4M18 14.4a6.5 6.5 0 0 1 3.5 5.6")}))});
      // defaultIcon is held as a kotlin.Lazy: the 24x24 vectors built from definitions on first use.
      defaultIcon = LazyKt.lazy(new DefaultValueProvider(15));
   }
}
