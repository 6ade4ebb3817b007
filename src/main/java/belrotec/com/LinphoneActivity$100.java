/*
 * Builds a lookup table from each FragmentsAvailable constant's ordinal to a small case number.
 * The table is filled once, when the class is first loaded, so a switch on a fragment value can
 * branch on plain ints.
 */
package belrotec.com;

import belrotec.com.fragment.manager.FragmentsAvailable;

// Maps each FragmentsAvailable constant to the case index used by the activity's switch.
class LinphoneActivity$100 {
   /**
    * The array is sized by the current number of constants and indexed by ordinal, so every
    * constant has a slot. Constants not assigned below keep the default 0, which none of the
    * numbers 1 to 14 use.
    */
   static final int[] $SwitchMap$belrotec$com$fragment$manager$FragmentsAvailable = new int[FragmentsAvailable.values().length];

   static {
      // Each assignment sits in its own try. A constant absent from the enum at run time then
      // raises NoSuchFieldError only for its own entry, the error is swallowed, and the other
      // entries are still filled.
      try {
         $SwitchMap$belrotec$com$fragment$manager$FragmentsAvailable[FragmentsAvailable.CONTACTS.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$belrotec$com$fragment$manager$FragmentsAvailable[FragmentsAvailable.CONTACT.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$belrotec$com$fragment$manager$FragmentsAvailable[FragmentsAvailable.NOTEPAD.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$belrotec$com$fragment$manager$FragmentsAvailable[FragmentsAvailable.SETTINGS.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$belrotec$com$fragment$manager$FragmentsAvailable[FragmentsAvailable.ACCOUNT_SETTINGS.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$belrotec$com$fragment$manager$FragmentsAvailable[FragmentsAvailable.ABOUT.ordinal()] = 6;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$belrotec$com$fragment$manager$FragmentsAvailable[FragmentsAvailable.ABOUT_INSTEAD_OF_CHAT.ordinal()] = 7;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$belrotec$com$fragment$manager$FragmentsAvailable[FragmentsAvailable.ABOUT_INSTEAD_OF_SETTINGS.ordinal()] = 8;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$belrotec$com$fragment$manager$FragmentsAvailable[FragmentsAvailable.CHAT.ordinal()] = 9;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$belrotec$com$fragment$manager$FragmentsAvailable[FragmentsAvailable.CHATLIST.ordinal()] = 10;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$belrotec$com$fragment$manager$FragmentsAvailable[FragmentsAvailable.HISTORY.ordinal()] = 11;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$belrotec$com$fragment$manager$FragmentsAvailable[FragmentsAvailable.HISTORY_DETAIL.ordinal()] = 12;
      } catch (NoSuchFieldError e) {
      }
      try {
         // Numbers run from 1 to 14 in listing order and do not depend on ordinals. EMPTY gets 13
         // whatever its ordinal is, so reordering the enum leaves every case number unchanged.
         $SwitchMap$belrotec$com$fragment$manager$FragmentsAvailable[FragmentsAvailable.EMPTY.ordinal()] = 13;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$belrotec$com$fragment$manager$FragmentsAvailable[FragmentsAvailable.EDIT_CONTACT.ordinal()] = 14;
      } catch (NoSuchFieldError e) {
      }
   }
}
