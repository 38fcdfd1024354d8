/* Stand-in for the payment SDK's account; nothing here signs in. */
package com.mellario.free.account;

public class FreeAccount {
}
