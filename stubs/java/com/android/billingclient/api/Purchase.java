package com.android.billingclient.api;

/** Stand-in for the Play Billing Library's Purchase; the stand-in BillingClient never makes one. */
public class Purchase {
}
