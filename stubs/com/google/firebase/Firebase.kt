// Stand-in for the `Firebase` holder object of firebase-common (its Kotlin entry point for the product
// extensions such as Firebase.remoteConfig); firebase-common is not in the build.
package com.google.firebase

object Firebase
