package com.belrivio.sow.callback;

class ParsedValueAdapter extends NoOpListener {
    final ChatManager controller;

    ParsedValueAdapter(ChatManager controller) {
        this.controller = controller;
    }

    @Override
    public void a(String url, String value, String path) {
        controller.linkHandler(controller.parseMessage(path));
    }
}
