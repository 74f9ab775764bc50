// Stand-in for a Firebase messaging service event: only its type.
package com.google.firebase.messaging;

public class v_2 {
}
