/*
 * An immutable event value built only through Builder. Receivers match getCodeType and cast
 * getParam1 to the type that event carries.
 */
package com.baselibrary;

/**
 * An event posted on EventBus between screens and modules: a code type naming the event and
 * one parameter carrying its value.
 */
public class MessageBus {

    private final String codeType;
    private final Object param1;

    private MessageBus(Builder builder) {
        this.codeType = builder.codeType;
        this.param1 = builder.param1;
    }

    public String getCodeType() {
        return codeType;
    }

    public Object getParam1() {
        return param1;
    }

    /**
     * Unset fields stay null, and build can run again to make another message with the current
     * values.
     */
    public static class Builder {
        private String codeType;
        private Object param1;

        public Builder codeType(String codeType) {
            this.codeType = codeType;
            return this;
        }

        public Builder param1(Object param1) {
            this.param1 = param1;
            return this;
        }

        public MessageBus build() {
            return new MessageBus(this);
        }
    }
}
