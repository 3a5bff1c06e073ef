// Stand-in for the Unity engine's UnityPlayerActivity (com.unity3d.player). A plain class: nothing
// here uses it as an Activity, and an Activity would clash with IgawDisplayAdUnity's static destroy().
package com.unity3d.player;

public class UnityPlayerActivity {
}
