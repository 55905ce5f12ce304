package com.vallevan.mdq.ui.view.activity

const val CREATE_PLAYER_DELAY = 200
const val HIDE_LOADING_DELAY = 5000
/**
 * Handler message codes must stay distinct so messages can be told apart.
 */
const val HANDLE_MSG_CREATE_PLAYER = 3001
const val HANDLE_MSG_START_CHANGE_PREVIEW = 4001
const val HANDLE_MSG_CHANGE_VIEW_MODE = 4002
const val HANDLE_MSG_HIDE_LOADING = 5001
