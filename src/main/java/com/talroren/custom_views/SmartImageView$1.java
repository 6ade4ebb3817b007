/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.talroren.custom_views;

class SmartImageView$1 {}
