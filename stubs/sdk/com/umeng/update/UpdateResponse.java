// Stand-in for Umeng update (com.umeng.update.UpdateResponse): never filled, as no update is ever offered.
package com.umeng.update;

public class UpdateResponse {
}
