package bing.translate;
