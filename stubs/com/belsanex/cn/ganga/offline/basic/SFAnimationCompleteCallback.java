// Stand-in for the offline payment SDK (not in the repo): told when a logo animation ends (nothing here calls it).
package com.belsanex.cn.ganga.offline.basic;

public interface SFAnimationCompleteCallback {
}
