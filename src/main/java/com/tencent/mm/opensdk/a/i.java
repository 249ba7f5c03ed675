/*
 * Keeps pay-report bookkeeping in a JSON map stored under the "pending_map" preference. Every
 * resolve, remove and save request runs as a task (m, l_2, k_2) on one shared single-thread
 * executor, so those tasks run one at a time in submission order. Each task receives the
 * application context rather than the caller's. The helpers here parse the stored map, trim it to
 * eight entries and drop entries that are stale by their "w" timestamp.
 */
package com.tencent.mm.opensdk.a;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mm.opensdk.utils.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

final class i {
   /**
    * Created with j_2 as its thread factory; being single-threaded, it never runs two of the
    * queued tasks at once.
    */
   private static final ExecutorService at = Executors.newSingleThreadExecutor(new j_2());

   static JSONObject a(SharedPreferences sp) {
      try {
         // A missing key, an empty string or text that fails to parse all yield an empty map, so
         // callers never get null.
         String s = sp.getString("pending_map", null);
         return s != null && s.length() > 0 ? new JSONObject(s) : new JSONObject();
      } catch (Throwable ignored) {
         return new JSONObject();
      }
   }

   static void a(Context context, String sk, i.a_2 callback) {
      // Unlike the remove and save submitters, this one does not check its arguments; a null
      // context gives the task a null context.
      Context app = context != null ? c(context) : null;
      Runnable r = new m(app, sk, callback);

      try {
         at.execute(r);
      } catch (Throwable e) {
         Log.w("MicroMsg.SDK.PayReport", "store resolve submit ex: " + e.getMessage());

         try {
            // report an empty result when the task cannot be queued
            callback.a(new i.b_2());
         } catch (Throwable ignored) {
         }
      }

   }

   static void a(Context context, String sk, String orderId) {
      // Requests with a null context, a null or empty sk, or a null orderId are dropped silently
      // without queuing anything.
      if (context != null && sk != null && sk.length() != 0 && orderId != null) {
         Context app = c(context);

         try {
            at.execute(new l_2(app, sk, orderId));
         } catch (Throwable e) {
            Log.w("MicroMsg.SDK.PayReport", "store remove submit ex: " + e.getMessage());
         }

      }
   }

   static void a(Context context, String sk, String orderId, long ts, String openId) {
      if (context != null && sk != null && sk.length() != 0 && orderId != null) {
         Context app = c(context);

         try {
            at.execute(new k_2(app, orderId, ts, openId, sk));
         } catch (Throwable e) {
            Log.w("MicroMsg.SDK.PayReport", "store save submit ex: " + e.getMessage());
         }

      }
   }

   // keeps at most 8 entries, dropping the one with the smallest "w" timestamp first
   static void access$6600(JSONObject pm) {
      try {
         // Each pass scans every key for the smallest "w" and removes one entry, so a 10-entry map
         // takes two passes to reach 8; entries that are not objects or lack "w" count as 0 and go
         // first.
         while(pm.length() > 8) {
            Iterator<String> keys = pm.keys();
            String oldestKey = null;
            long oldestTs = Long.MAX_VALUE;

            while(keys.hasNext()) {
               String k = keys.next();
               JSONObject entry = pm.optJSONObject(k);
               long ts = entry != null ? entry.optLong("w", 0L) : 0L;
               if (ts < oldestTs) {
                  oldestKey = k;
                  oldestTs = ts;
               }
            }

            // oldestKey stays null only when every entry's timestamp equals Long.MAX_VALUE;
            // returning then prevents an endless loop.
            if (oldestKey == null) {
               return;
            }

            pm.remove(oldestKey);
         }
      } catch (Throwable ignored) {
      }

   }

   // removes entries without a timestamp or older than ten minutes; returns whether anything was removed
   static boolean a(JSONObject pm, long now) {
      boolean changed = false;

      List keysToRemove;
      label50: {
         label51: {
            List collectedKeys;
            label56: {
               try {
                  // Keys are gathered first and removed afterwards, so the map is not changed
                  // while its key iterator is in use.
                  ArrayList<String> staleKeys = new ArrayList<>();
                  Iterator<String> keys = pm.keys();

                  while(true) {
                     if (!keys.hasNext()) {
                        collectedKeys = staleKeys;
                        break;
                     }

                     String k = keys.next();
                     JSONObject entry = pm.optJSONObject(k);
                     long ts = entry != null ? entry.optLong("w", 0L) : 0L;
                     // Example: with now = 1,000,000 ms, an entry with w = 300,000 is 700,000 ms
                     // old and is removed, while w = 500,000 (500,000 ms old) is kept; a zero or
                     // negative w is always removed.
                     if (ts <= 0L || now - ts > 600000L) {
                        staleKeys.add(k);
                     }
                  }
               } catch (Throwable ignored) {
                  // If the scan throws, nothing is removed and false is returned.
                  collectedKeys = null;
                  break label56;
               }

               keysToRemove = collectedKeys;
               break label51;
            }

            keysToRemove = collectedKeys;
            break label50;
         }

         try {
            for(int index = 0; index < keysToRemove.size(); ++index) {
               String key = (String)keysToRemove.get(index);
               pm.remove(key);
               changed = true;
            }
         } catch (Throwable ignored) {
            // A failure part-way through removal still returns true when at least one entry was
            // already removed.
            return changed;
         }
      }

      return changed;
   }

   private static Context c(Context context) {
      try {
         // Falls back to the given context when getApplicationContext returns null or throws.
         Context applicationContext = context.getApplicationContext();
         if (applicationContext != null) {
            return applicationContext;
         }
      } catch (Throwable ignored) {
      }

      return context;
   }

   /**
    * Holds J, aq and partnerId; the instance sent when queuing fails keeps all three at their
    * defaults (null, 0, null).
    */
   static final class b_2 {
      String J;
      long aq;
      String partnerId;
   }

   interface a_2 {
      void a(i.b_2 report);
   }
}
