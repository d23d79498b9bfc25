// Stand-in for the Tencent IM SDK, which no registry here serves: a small in-memory replacement
// that holds only what AppPluginImPlugin calls.
// The stand-in makes no group tips, so this type has no members.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberChangeInfo {
}
