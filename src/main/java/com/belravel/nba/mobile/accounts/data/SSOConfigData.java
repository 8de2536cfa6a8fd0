package com.belravel.nba.mobile.accounts.data;

import java.io.Serializable;
import java.util.HashMap;

/**
 * SSO workflow configuration: workflows by type name, each a set of named steps with extra
 * settings.
 */
public class SSOConfigData implements Serializable {

    public static final String STEP_LOGIN = "login";

    public static class StepConfig implements Serializable {
        public HashMap<String, Object> extraData = new HashMap<>();
    }

    public static class Workflow implements Serializable {
        public HashMap<String, StepConfig> steps = new HashMap<>();

        public StepConfig getStepConfig(String name) {
            return steps.get(name);
        }
    }

    public HashMap<String, Workflow> workflows = new HashMap<>();

    /** The configured workflow of this type, or a login step with no settings (app defaults). */
    public static Workflow getWorkflow(SSOConfigData config, String type) {
        Workflow workflow = config != null ? config.workflows.get(type) : null;
        if (workflow == null) {
            workflow = new Workflow();
            workflow.steps.put(STEP_LOGIN, new StepConfig());
        }
        return workflow;
    }
}
