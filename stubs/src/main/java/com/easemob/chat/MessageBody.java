// Stand-in for the chat SDK (easemob): the base of message bodies.
package com.easemob.chat;

public abstract class MessageBody {
}
