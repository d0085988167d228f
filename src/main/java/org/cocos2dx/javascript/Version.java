/*
 * Lists the regional builds that SDKAdapter can be configured for.
 */
package org.cocos2dx.javascript;

enum Version {
    EN,
    ID
}
