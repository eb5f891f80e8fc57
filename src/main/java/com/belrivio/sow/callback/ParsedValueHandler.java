package com.belrivio.sow.callback;

import com.b.a.a.h;

class ParsedValueHandler implements h {
    final ChatManager controller;

    ParsedValueHandler(ChatManager chatManager) {
        controller = chatManager;
    }

    @Override
    public void a(String url, String value, String path) {
        controller.linkHandler(controller.parseMessage(path));
    }
}
