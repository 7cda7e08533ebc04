// Stand-in for the host game's MainActivity, which this app opens once a product is bought.
package com.brannytwo.baldisgranny2k20chaptertwo;

import android.app.Activity;

public class MainActivity extends Activity {
}
