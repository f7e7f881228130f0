// Stand-in for the NetEase NIM SDK (not served by any registry): a chat message; the app calls
// none of its members.
package com.netease.nimlib.sdk.msg.model;

/** A chat room message. */
public interface IMMessage {
}
