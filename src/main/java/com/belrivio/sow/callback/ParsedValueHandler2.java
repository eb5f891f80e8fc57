package com.belrivio.sow.callback;

import com.b.a.a.h;

class ParsedValueHandler2 implements h {
    final ChatManager controller;

    ParsedValueHandler2(ChatManager controller) {
        this.controller = controller;
    }

    @Override
    public void a(String url, String value, String path) {
        controller.linkHandler(controller.parseMessage(path));
    }
}
