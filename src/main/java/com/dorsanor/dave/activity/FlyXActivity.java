/*
 * Subclass adding nothing, so it behaves as the same splash screen.
 */
package com.dorsanor.dave.activity;

public class FlyXActivity extends FlyActivity {

}
