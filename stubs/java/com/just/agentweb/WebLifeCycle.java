// Stand-in for AgentWeb (no registry serves it): the lifecycle the host passes on to the web view.
package com.just.agentweb;

public interface WebLifeCycle {

    void onPause();

    void onResume();

    void onDestroy();
}
