package app.ui2;

import app.transfer.HexDeviceSender;
import app.transfer.ItemStateUpdater;
import app.transfer.TransferManager;
import app.transfer.TransferRow;
import coroutines.CoroutineBuilders;
import functions.Callback;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs one action for item.key on the store's scope. Kind 0 starts ItemStateUpdater with false,
 * kind 1 with true, and any other kind starts HexDeviceSender.
 */
public final class CacheKeyAction implements Callback {

   public final TransferManager calendar;
   public final TransferRow item;
   public final int kind;

   public CacheKeyAction(TransferManager store, TransferRow item, int kind) {
      this.kind = kind;
      this.calendar = store;
      this.item = item;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            String itemId = this.item.key;
            TransferManager store = this.calendar;
            // Throws if store is null, before the key check and the launch.
            store.getClass();
            Intrinsics.checkNotNullParameter(itemId, "key");
            CoroutineBuilders.launch(store.scope, null, new ItemStateUpdater(store, itemId, false, null), 3);
            return Unit.INSTANCE;
         case 1:
            itemId = this.item.key;
            store = this.calendar;
            store.getClass();
            Intrinsics.checkNotNullParameter(itemId, "key");
            CoroutineBuilders.launch(store.scope, null, new ItemStateUpdater(store, itemId, true, null), 3);
            return Unit.INSTANCE;
         default:
            itemId = this.item.key;
            store = this.calendar;
            store.getClass();
            Intrinsics.checkNotNullParameter(itemId, "key");
            CoroutineBuilders.launch(store.scope, null, new HexDeviceSender(itemId, store, null, 0), 3);
            return Unit.INSTANCE;
      }
   }
}
