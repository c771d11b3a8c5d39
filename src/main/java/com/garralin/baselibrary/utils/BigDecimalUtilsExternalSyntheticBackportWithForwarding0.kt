package com.garralin.baselibrary.utils
