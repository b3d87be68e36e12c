package com.intellij.tailwind.settings
