// Stand-in for protobuf's InvalidProtocolBufferException: bytes that are not valid for the message.
package androidx.datastore.preferences.protobuf;

import java.io.IOException;

public class InvalidProtocolBufferException extends IOException {
    public InvalidProtocolBufferException(String message) {
        super(message);
    }
}
