/*
 * Defines a binder interface under the IObjectWrapper descriptor, with a stub that registers
 * itself as the local implementation and a proxy that only holds a remote binder. zzbg chooses
 * between them: a same-process binder comes back as the stub itself, any other binder comes back
 * wrapped in the proxy.
 */
package com.google.android.gms.dynamic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface zzd extends IInterface {

   public abstract static class zza extends Binder implements zzd {

      public zza() {
         // Registering under the descriptor is what lets the queryLocalInterface call in zzbg find
         // this object when the binder is local.
         this.attachInterface(this, "com.google.android.gms.dynamic.IObjectWrapper");
      }

      // Returns the local implementation if there is one, else a proxy around the binder.
      public static zzd zzbg(IBinder binder) {
         Object wrapper;
         if(binder == null) {
            wrapper = null;
         } else {
            IInterface local = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            // The instanceof check means an unrelated local interface under the same descriptor is
            // not cast; it falls through to the proxy.
            if(local != null && local instanceof zzd) {
               wrapper = (zzd)local;
            } else {
               wrapper = new zza_2(binder);
            }
         }

         return (zzd)wrapper;
      }

      @Override
      public IBinder asBinder() {
         return this;
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         boolean handled = true;
         switch(code) {
         // IBinder.INTERFACE_TRANSACTION
         case 1598968902:
            reply.writeString("com.google.android.gms.dynamic.IObjectWrapper");
            break;
         default:
            // Binder's default handling returns false for codes it does not recognise.
            handled = super.onTransact(code, data, reply, flags);
         }

         return handled;
      }

      static class zza_2 implements zzd {

         /**
          * Remote binder given to zzbg; asBinder returns it unchanged.
          */
         private IBinder a;


         zza_2(IBinder binder) {
            this.a = binder;
         }

         @Override
         public IBinder asBinder() {
            return this.a;
         }
      }
   }
}
